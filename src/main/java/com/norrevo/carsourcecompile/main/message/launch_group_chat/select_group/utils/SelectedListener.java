package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils;

import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;

/**
 * Told when a contact list ticks or unticks a contact.
 */
public interface SelectedListener {

    /**
     * @param type  0 untick, 1 tick
     * @param index the contact's place among the ticked ones
     */
    void selected(ContactEntity entity, int type, int index);
}
