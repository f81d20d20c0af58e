/*
 * Answers a device fact on demand, picked by kind. Only kind 10 is handled, and it yields a
 * Boolean.
 */
package app.crm.lambda;

import kotlin.jvm.functions.Function0;

import android.os.Build;

import java.util.Locale;

import app.crm.model.MiuiBrands;

/** Lazily computed device facts; kind selects which. */
public final class SwitchLambda implements Function0 {
    public final int kind;

    public SwitchLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 10:
                // A Xiaomi device (MIUI), by manufacturer or brand: read from MiuiBrands, which
                // nothing else uses, and the lowercase match its comment asks for.
                return isMiui(Build.MANUFACTURER) || isMiui(Build.BRAND);
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }

    /**
     * Lowercasing with Locale.ROOT makes the match the same whatever the device language is. A
     * null name gives false instead of throwing.
     */
    private static boolean isMiui(String name) {
        return name != null && MiuiBrands.BRANDS.contains(name.toLowerCase(Locale.ROOT));
    }
}
