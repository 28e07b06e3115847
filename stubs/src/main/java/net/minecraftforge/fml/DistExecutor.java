// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.DistExecutor.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/** Runs the code given for the current side (FMLLoader.getDist()). */
public class DistExecutor {
    public interface SafeCallable<T> extends Callable<T>, java.io.Serializable {}

    public interface SafeSupplier<T> extends Supplier<T>, java.io.Serializable {}

    public interface SafeRunnable extends Runnable, java.io.Serializable {}

    public static <T> T unsafeRunForDist(Supplier<Supplier<T>> clientTarget, Supplier<Supplier<T>> serverTarget) {
        return (FMLLoader.getDist() == Dist.CLIENT ? clientTarget : serverTarget).get().get();
    }

    /**
     * The safe variants here (this one and safeRunWhenOn) run the target without Forge's
     * development-run check that it is a method reference.
     */
    public static <T> T safeRunForDist(Supplier<SafeSupplier<T>> clientTarget, Supplier<SafeSupplier<T>> serverTarget) {
        return (FMLLoader.getDist() == Dist.CLIENT ? clientTarget : serverTarget).get().get();
    }

    public static <T> T unsafeCallWhenOn(Dist dist, Supplier<Callable<T>> toRun) {
        if (dist != FMLLoader.getDist()) return null;
        try {
            return toRun.get().call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == FMLLoader.getDist()) toRun.get().run();
    }

    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (dist == FMLLoader.getDist()) toRun.get().run();
    }

    public static void runWhenOn(Dist dist, Supplier<Runnable> toRun) {
        unsafeRunWhenOn(dist, toRun);
    }
}
