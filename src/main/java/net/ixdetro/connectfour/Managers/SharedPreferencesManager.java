package net.ixdetro.connectfour.Managers;

import net.ixdetro.connectfour.AI;

public class SharedPreferencesManager {

    /**
     * Writes an integer to the app's shared preferences
     *
     * @param WRITE_TO_SHARED_PREFERENCES_TAG  <code>String</code> the name of the tag you want to write to
     * @param writeInt <code>int</code> the integer you want to write
     * @return the <code>int</code> that was saved
     */
    public static int writeIntToSharedPreferences(String WRITE_TO_SHARED_PREFERENCES_TAG, int writeInt) {
        // apply writes in the background, and the value passed in is returned straight away.
        ResourceManager.getActivity().getSharedPreferences("SIMON_SHARED_PREFERENCES", 0).edit().putInt(WRITE_TO_SHARED_PREFERENCES_TAG, writeInt).apply();

        return writeInt;
    }

    /**
     * Reads an integer from the app's shared preferences, 0 if not set.
     *
     * @param READ_FROM_SHARED_PREFERENCES_TAG <code>String</code> from which {@link Integer} should be read
     *
     * @return <code>int</code>
     */
    public static int getIntFromSharedPreferences(String READ_FROM_SHARED_PREFERENCES_TAG) {
        // Missing keys read as 0, which every setting below treats as its default.
        return ResourceManager.getActivity().getSharedPreferences("SIMON_SHARED_PREFERENCES", 0).getInt(READ_FROM_SHARED_PREFERENCES_TAG, 0);
    }

    /**
     * Toggles the stored last Single Player game number (0 / 1)
     *
     * @return the number of the last game that was played
     */
    public static int lastGamePlayedSingle() {
        // Reading also flips the stored value, so consecutive calls return 0, 1, 0, and so on.
        int res = getIntFromSharedPreferences("LAST_GAME_PLAYED_SINGLE");
        if(res == 0) writeIntToSharedPreferences("LAST_GAME_PLAYED_SINGLE", 1);
        else writeIntToSharedPreferences("LAST_GAME_PLAYED_SINGLE", 0);
        return  res;
    }

    /**
     * Toggles the stored last Multiplayer game number (0 / 1)
     *
     * @return the number of the last game that was played
     */

    public static int lastGamePlayedMulti() {
        int res = getIntFromSharedPreferences("LAST_GAME_PLAYED_MULTI");
        if(res == 0) writeIntToSharedPreferences("LAST_GAME_PLAYED_MULTI", 1);
        else writeIntToSharedPreferences("LAST_GAME_PLAYED_MULTI", 0);
        return  res;
    }

    public enum EndType { Win, Loss, Draw, Dummy }

    /* Statistics */
    public static int getStatsLevel(final int level, EndType t) {
        // Any type other than Win or Loss, including Dummy, is counted under the draw key.
        if(t.equals(EndType.Win)) return getIntFromSharedPreferences("WIN_LEVEL_" + level);
        else if(t.equals(EndType.Loss)) return getIntFromSharedPreferences("LOOSE_LEVEL_" + level);
        else return getIntFromSharedPreferences("DRAW_LEVEL_" + level);
    }

    public static void incrementStatsLevel(final int level, EndType t) {
        if(t.equals(EndType.Win)) writeIntToSharedPreferences("WIN_LEVEL_" + level, getStatsLevel(level, t) + 1);
        else if(t.equals(EndType.Loss)) writeIntToSharedPreferences("LOOSE_LEVEL_" + level, getStatsLevel(level, t) + 1);
        else writeIntToSharedPreferences("DRAW_LEVEL_" + level, getStatsLevel(level, t) + 1);
    }

    /* Settings */
    public static boolean isSoundEnabled() {
        // The value is inverted: 0, the unset default, means on, so sound starts enabled on a
        // fresh install.
        return getIntFromSharedPreferences("SOUND_ENABLED") == 0;
    }

    public static boolean isVibrationEnabled() {
        return getIntFromSharedPreferences("VIBRATION_ENABLED") == 0;
    }

    public static void setSoundOn() { writeIntToSharedPreferences("SOUND_ENABLED", 0); }
    public static void setSoundOFF() { writeIntToSharedPreferences("SOUND_ENABLED", 1); }
    public static void setVibrationOn() { writeIntToSharedPreferences("VIBRATION_ENABLED", 0); }
    public static void setVibrationOFF() { writeIntToSharedPreferences("VIBRATION_ENABLED", 1); }


    public static int getDifficulty() { return getIntFromSharedPreferences("DIFFICULTY");}
    public static void setDifficulty(int diff) { writeIntToSharedPreferences("DIFFICULTY", diff);}

    /**
     * Stored values 0 to 9 map to Level1 to Level10; any other value, negative or above 9, falls
     * back to Level10.
     */
    public static AI.Difficulty getSelectedDifficulty() {
        return
            getDifficulty() == 0 ? AI.Difficulty.Level1 :
            getDifficulty() == 1 ? AI.Difficulty.Level2 :
            getDifficulty() == 2 ? AI.Difficulty.Level3 :
            getDifficulty() == 3 ? AI.Difficulty.Level4 :
            getDifficulty() == 4 ? AI.Difficulty.Level5 :
            getDifficulty() == 5 ? AI.Difficulty.Level6 :
            getDifficulty() == 6 ? AI.Difficulty.Level7 :
            getDifficulty() == 7 ? AI.Difficulty.Level8 :
            getDifficulty() == 8 ? AI.Difficulty.Level9 :
            getDifficulty() == 9 ? AI.Difficulty.Level10 : AI.Difficulty.Level10;
    }

    public static int getPlayerColor() { return getIntFromSharedPreferences("PLAYER_COLOR");}
    /**
     * Only 0 means Red; every other stored value, negative ones included, means Yellow.
     */
    public static ResourceManager.CoinColor getSelectedCoinColor() { return getIntFromSharedPreferences("PLAYER_COLOR") == 0 ? ResourceManager.CoinColor.Red : ResourceManager.CoinColor.Yellow;}
    public static void setPlayerColor(int col) { writeIntToSharedPreferences("PLAYER_COLOR", col);}


}
