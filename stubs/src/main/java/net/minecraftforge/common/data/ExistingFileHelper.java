// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.data.ExistingFileHelper.
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
