package com.caltano.mapstreet.viewmodel;

import com.caltano.mapstreet.base.BaseViewModel;

/** The view model type of the start screen. */
public class MainViewModel extends BaseViewModel {
}
