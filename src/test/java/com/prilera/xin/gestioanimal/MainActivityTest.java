package com.prilera.xin.gestioanimal;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSavedAnimals() throws Exception {
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("Dades.txt", 0);
        out.write(("101,ES0100000001,1,3,2,120,1,2024-01-02,Alta,30\n"
                + "102,ES0100000002,2,4,3,200,2,2024-02-03,Seca,25\n").getBytes());
        out.close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        assertEquals("101", ((TextView) list.getChildAt(0).findViewById(R.id.tvNumero)).getText().toString());
        assertEquals("Gp: 2", ((TextView) list.getChildAt(1).findViewById(R.id.tvGrup)).getText().toString());
    }
}
