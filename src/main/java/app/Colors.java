package app;

import com.mibeza.transportdriver.R;

/**
 * Colour resource ids used as defaults in code (AppConstants' status colour pair).
 */
public final class Colors {
    public static final int white = R.color.white;

    private Colors() {
    }
}
