package app.crm.model;

import java.util.List;

import h8.m_2;

public abstract class MiuiBrands {
    /**
     * Entries are lowercase, and the list match is case-sensitive.
     */
    public static final List BRANDS = m_2.N(new String[]{"xiaomi", "redmi", "poco"});
}
