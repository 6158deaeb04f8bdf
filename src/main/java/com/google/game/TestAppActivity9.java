package com.google.game;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class TestAppActivity9 extends TestBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
