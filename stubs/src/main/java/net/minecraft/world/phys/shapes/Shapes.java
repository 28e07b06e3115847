// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.shapes.Shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class Shapes {
    public static VoxelShape m_83040_() { return new VoxelShape(List.of()); }
    public static VoxelShape m_83144_() { return m_83048_(0, 0, 0, 1, 1, 1); }
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return m_83064_(new AABB(x1, y1, z1, x2, y2, z2));
    }
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }

    /** Combines two shapes; only union (OR) is supported: the boxes of both. */
    public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op != BooleanOp.f_82695_) throw new UnsupportedOperationException("Only BooleanOp.OR is supported");
        // Boxes are just appended; Minecraft merges both shapes into one voxel grid.
        List<AABB> boxes = new ArrayList<>(a.m_83299_());
        boxes.addAll(b.m_83299_());
        return new VoxelShape(boxes);
    }
}
