// Stand-in for Minecraft's ClientInformation, not Minecraft's code: a client's settings.
package net.minecraft.server.level;

public record ClientInformation(String language, int viewDistance) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us", 2); }
}
