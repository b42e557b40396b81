package com.selnolin.pingtaihui;

/** Friends from the phone's contacts (the legacy entry, AddFridentsActivity): the same screen as MobileBookListActivity. */
public class AddAddressBookFridentActivity extends MobileBookListActivity {
}
