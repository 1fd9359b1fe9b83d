package com.prilera.xin.gestioanimal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListFrag extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter myAdapter;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, container, false);
        return view;
    }

    /**
     * Runs after onCreateView, so view is set; the activity must implement ItemClicked.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = view.findViewById(R.id.list);
        // Row changes never resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        myAdapter = new AnimalAdapter(getActivity(),ApplicationClass.animals);
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * Only valid after onActivityCreated; before it recyclerView is null and this throws. The
     * adapter shows a copy of the list, so a new one is set to show the added or loaded animals.
     */
    public void notifyDataChange(){
        myAdapter = new AnimalAdapter(getActivity(),ApplicationClass.animals);
        recyclerView.setAdapter(myAdapter);
    }
}
