/*
 * Plain holder for a mutable list of ShopItem entries, which starts empty.
 */
package com.obrobex.game;

import java.util.ArrayList;

public class ThemeList {
	public ArrayList<ShopItem> results = new ArrayList<ShopItem>();
}
