// Stand-in for Mojang's blaze3d PoseStack, not Mojang's code: a stack of the transforms that vertices go through.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final List<Pose> poses = new ArrayList<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void pushPose() { poses.add(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }

    public void mulPose(Quaternionf rotation) {
        last().pose.rotate(rotation);
        last().normal.rotate(rotation);
    }

    /** The position transform and the normal transform. */
    public record Pose(Matrix4f pose, Matrix3f normal) {}
}
