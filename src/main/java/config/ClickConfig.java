package config;

/**
 * Click guard setting of the Safe*Listener classes: a second click on the same view or item within
 * clickInterval milliseconds is ignored.
 */
public class ClickConfig {

    public static long clickInterval = 500;
}
