package com.dorbelor.ui.pelrivo;

public class UIManager {

    private static UIManager instance;

    private UIManager() {
    }

    public static synchronized UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }
}
