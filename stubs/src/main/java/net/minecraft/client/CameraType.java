// Stand-in for Minecraft's CameraType, not Minecraft's code: where the camera sits.
package net.minecraft.client;

public enum CameraType { FIRST_PERSON, THIRD_PERSON_BACK }
