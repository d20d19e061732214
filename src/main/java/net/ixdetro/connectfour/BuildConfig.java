package net.ixdetro.connectfour;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
