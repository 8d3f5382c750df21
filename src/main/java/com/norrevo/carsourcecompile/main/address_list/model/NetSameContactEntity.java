package com.norrevo.carsourcecompile.main.address_list.model;

/**
 * A friend the user shares with another dealer (/friend/v1/relationship), with the fields of a
 * contact: relation "0" none, "1" a friend, "2" a friend's friend.
 */
public class NetSameContactEntity extends NetContactEntyty {
}
