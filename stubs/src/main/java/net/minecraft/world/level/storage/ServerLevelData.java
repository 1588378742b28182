// Stand-in for Minecraft's ServerLevelData, not Minecraft's code: the weather a server level was given and for how long.
package net.minecraft.world.level.storage;

public class ServerLevelData {
    private int clearWeatherTime, rainTime, thunderTime;
    private boolean raining, thundering;

    public int getClearWeatherTime() { return clearWeatherTime; }
    public int getRainTime() { return rainTime; }
    public int getThunderTime() { return thunderTime; }
    public void setThunderTime(int time) { thunderTime = time; }
    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }

    /** The thunder lasts as long as the rain or the clear sky. */
    public void set(int clearTime, int rainTime, boolean raining, boolean thundering) {
        clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        thunderTime = raining ? rainTime : clearTime;
        this.raining = raining;
        this.thundering = thundering;
    }
}
