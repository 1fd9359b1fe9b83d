/*
 * Supplies the add-animal screen by inflating fragment_add_animal. The view is returned unattached
 * so the fragment manager can place it. No state or logic is kept here.
 */
package com.prilera.xin.gestioanimal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AddAnimalFrag extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_animal,container,false);
    }
}
