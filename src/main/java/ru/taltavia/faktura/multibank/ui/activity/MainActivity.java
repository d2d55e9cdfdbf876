package ru.taltavia.faktura.multibank.ui.activity;

public class MainActivity extends BaseActivity {
}
