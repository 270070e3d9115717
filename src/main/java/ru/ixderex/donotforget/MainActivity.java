package ru.ixderex.donotforget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the navigation graph, which starts on the Tasks screen. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds nav_host, whose graph supplies every screen.
        setContentView(R.layout.activity_main);
    }
}
