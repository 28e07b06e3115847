package net.peltevo.structures;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Places BakedStructures templates, centred on a surface block, through the level's
 * StructureTemplateManager.
 */
public class StructureGenerator {
    /**
     * x and z of every structure placed since the server started; kept in memory only.
     */
    private static final List<BlockPos> PLACED = new ArrayList<>();

    /**
     * False when a structure placed earlier stands less than size blocks away on both x and z.
     */
    public static boolean canSmartGenerate(int x, int z, int size) {
        // Each placed centre blocks a square of side 2*size-1, not a circle, and PLACED is empty
        // after a restart.
        for (BlockPos placed : PLACED) {
            // Both distances must be below size: with size 10, dx 9 and dz 9 refuse, while dx 10
            // passes whatever dz is.
            if (Math.abs(placed.m_123341_() - x) < size && Math.abs(placed.m_123343_() - z) < size) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the template exists, the four corners of the footprint rest on solid blocks in
     * loaded chunks, and the top of the centre column is air.
     */
    public static boolean canGenerate(ServerLevel level, BlockPos pos, BakedStructures structure) {
        if (getTemplate(level, structure).isEmpty()) {
            return false;
        }
        // Integer halves: scale 5 gives corners at -2 and +2, but scale 4 gives -2 and +1, one
        // block more on the negative side.
        int halfX = structure.getScaleX() / 2;
        int halfZ = structure.getScaleZ() / 2;
        BlockPos[] corners = {
                pos.m_7918_(-halfX, 0, -halfZ), pos.m_7918_(structure.getScaleX() - 1 - halfX, 0, -halfZ),
                pos.m_7918_(-halfX, 0, structure.getScaleZ() - 1 - halfZ), pos.m_7918_(structure.getScaleX() - 1 - halfX, 0, structure.getScaleZ() - 1 - halfZ)};
        for (BlockPos corner : corners) {
            // Short-circuit order means a block state is read only where the first check passed.
            if (!level.m_46749_(corner) || !level.m_8055_(corner).m_60804_(level, corner)) {
                return false;
            }
        }
        // pos is the surface, and the template fills pos+1 to pos+scaleY, so with y 64 and scaleY
        // 8 the block at y 72 must be air.
        return level.m_8055_(pos.m_6630_(structure.getScaleY())).m_60795_();
    }

    /**
     * Places the template one block above pos, centred on it, without the checks above. Entities
     * saved in the template are placed only when withEntities is true.
     */
    public static void forceStructureSpawn(ServerLevel level, BlockPos pos, BakedStructures structure, boolean withEntities) {
        Optional<StructureTemplate> template = getTemplate(level, structure);
        if (template.isEmpty()) {
            return;
        }
        // -scale/2 truncates like the halves in canGenerate, so the footprint covers the checked
        // corners: scale 5 at x 100 spans 98 to 102.
        BlockPos origin = pos.m_7918_(-structure.getScaleX() / 2, 1, -structure.getScaleZ() / 2);
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74392_(!withEntities);
        // Recorded only when placement returns true. y is stored as 0 because canSmartGenerate
        // compares x and z only.
        if (template.get().m_230328_(level, origin, origin, settings, level.m_213780_(), 2)) {
            // This is the only place PLACED grows, so structures placed any other way never block
            // canSmartGenerate.
            PLACED.add(new BlockPos(pos.m_123341_(), 0, pos.m_123343_()));
        }
    }

    private static Optional<StructureTemplate> getTemplate(ServerLevel level, BakedStructures structure) {
        return level.m_215082_().m_230407_(new ResourceLocation("dotf", structure.getStructure()));
    }
}
