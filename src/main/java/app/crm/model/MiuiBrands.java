/*
 * Keeps the lowercase brand names xiaomi, redmi and poco in one fixed list.
 */
package app.crm.model;

import java.util.List;

import collections.ListUtils;

public abstract class MiuiBrands {
    public static final List BRANDS = ListUtils.listOf(new String[]{"xiaomi", "redmi", "poco"});
}
