package com.caltano.mapstreet.base;

/** The view model type of a screen; the screens keep their state themselves. */
public class BaseViewModel {
}
