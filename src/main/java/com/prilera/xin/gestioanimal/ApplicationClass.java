package com.prilera.xin.gestioanimal;

import android.app.Application;

import java.util.ArrayList;

public class ApplicationClass extends Application {

    /**
     * Created once per process before any activity; the list adapter shows a copy of it.
     */
    public static ArrayList<Animal> animals;

    @Override
    public void onCreate() {
        super.onCreate();
        animals = new ArrayList<Animal>();
    }
}
