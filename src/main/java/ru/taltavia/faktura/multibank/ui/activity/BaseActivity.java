package ru.taltavia.faktura.multibank.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.taltavia.faktura.multibank.R;

/**
 * Activity with one fragment container.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
