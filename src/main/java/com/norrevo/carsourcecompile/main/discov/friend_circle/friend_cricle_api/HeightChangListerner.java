package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api;

/**
 * Handed to a ViewEngineer to hear of its row's height changes.
 */
public interface HeightChangListerner {
}
