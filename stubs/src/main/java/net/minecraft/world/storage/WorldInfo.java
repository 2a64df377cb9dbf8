// Stand-in for Minecraft's WorldInfo: day time and weather.
package net.minecraft.world.storage;

/**
 * Keeps only day time and weather; Minecraft's WorldInfo also stores total time, spawn point and
 * game rules.
 */
public class WorldInfo {
    private long worldTime;
    private int cleanWeatherTime;
    private int rainTime;
    private int thunderTime;
    private boolean raining;
    private boolean thundering;

    public long getWorldTime() {
        return worldTime;
    }

    public void setWorldTime(long time) {
        this.worldTime = time;
    }

    public void func_176142_i(int time) {
        this.cleanWeatherTime = time;
    }

    public int getCleanWeatherTime() {
        return cleanWeatherTime;
    }

    public void func_76080_g(int time) {
        this.rainTime = time;
    }

    public int getRainTime() {
        return rainTime;
    }

    public void func_76090_f(int time) {
        this.thunderTime = time;
    }

    public int getThunderTime() {
        return thunderTime;
    }

    public void func_76084_b(boolean raining) {
        this.raining = raining;
    }

    public boolean isRaining() {
        return raining;
    }

    public void func_76069_a(boolean thundering) {
        this.thundering = thundering;
    }

    public boolean isThundering() {
        return thundering;
    }
}
