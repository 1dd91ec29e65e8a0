/*
 * Stand-in for the city picker library's LocateState: how the locating ended.
 */
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
}
