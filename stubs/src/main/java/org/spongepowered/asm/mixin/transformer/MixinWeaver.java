// Stand-in for Mixin: its transformer, which applies a mod's mixins to their target classes (here at build time).
package org.spongepowered.asm.mixin.transformer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies the mixin configs a mod's manifest names ({@code MixinConfigs}) as Mixin does when the
 * target classes load, but once at build time: each config's plugin is asked ({@code onLoad},
 * {@code shouldApplyMixin}), the mixins of {@code mixins} and {@code client} are applied to their
 * targets (read from the stand-in's own classes, so a rebuild weaves afresh), and each woven target
 * is written into the mod's classes directory, which comes before the stand-in on every class path.
 * The client list's targets are client classes, which only the client side loads.
 * <p>
 * Covers what the mod's mixins use: added interfaces; {@code @Unique} and plain fields and methods;
 * {@code @Shadow} members bound to the target's ({@code @Mutable} drops {@code final}); {@code @Inject}
 * at HEAD, RETURN, TAIL and FIELD (shift AFTER) with a CallbackInfo or CallbackInfoReturnable,
 * cancellable or not. Method and field names of the annotations go through the config's refmap.
 * References to the mixin class in its code become the target class.
 */
public final class MixinWeaver {
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    private static final String MUTABLE = "Lorg/spongepowered/asm/mixin/Mutable;";
    private static final String UNIQUE = "Lorg/spongepowered/asm/mixin/Unique;";
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";

    private final Path classes;
    private final ClassLoader loader;
    private final ClassLoader originals;
    private final Map<String, ClassNode> woven = new LinkedHashMap<>();

    private MixinWeaver(Path classes, ClassLoader loader, ClassLoader originals) {
        this.classes = classes;
        this.loader = loader;
        this.originals = originals;
    }

    /** args[0]: the mod's classes directory, holding its manifest, mixin configs, refmaps and mixins. */
    public static void main(String[] args) throws Exception {
        Path classes = Path.of(args[0]);
        Manifest manifest;
        try (InputStream in = Files.newInputStream(classes.resolve("META-INF/MANIFEST.MF"))) {
            manifest = new Manifest(in);
        }
        String configs = manifest.getMainAttributes().getValue("MixinConfigs");
        if (configs == null) return;
        URL standIn = MixinWeaver.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader originals = new URLClassLoader(new URL[]{standIn}, null)) {
            MixinWeaver weaver = new MixinWeaver(classes, Thread.currentThread().getContextClassLoader(), originals);
            for (String config : configs.split(",")) weaver.applyConfig(config.trim());
            weaver.write();
        }
    }

    private void applyConfig(String config) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(classes.resolve(config))).getAsJsonObject();
        String pkg = json.get("package").getAsString();
        IMixinConfigPlugin plugin = null;
        if (json.has("plugin")) {
            plugin = (IMixinConfigPlugin) Class.forName(json.get("plugin").getAsString(), true, loader).getDeclaredConstructor().newInstance();
            plugin.onLoad(pkg);
        }
        String refmapName = plugin != null && plugin.getRefMapperConfig() != null ? plugin.getRefMapperConfig()
                : json.has("refmap") ? json.get("refmap").getAsString() : null;
        JsonObject refmap = refmapName == null ? new JsonObject()
                : JsonParser.parseString(Files.readString(classes.resolve(refmapName))).getAsJsonObject().getAsJsonObject("mappings");
        List<String> names = new ArrayList<>();
        // No server list is read, although Mixin configs may also have one for mixins that apply
        // only on a dedicated server.
        for (String list : new String[]{"mixins", "client"}) {
            if (json.has(list)) for (JsonElement name : json.getAsJsonArray(list)) names.add(name.getAsString());
        }
        if (plugin != null && plugin.getMixins() != null) names.addAll(plugin.getMixins());

        Map<String, ClassNode> mixins = new LinkedHashMap<>();
        Set<String> targets = new LinkedHashSet<>();
        // Mixins apply in the order they are listed, with mixins before client and the @Mixin
        // priority ignored; Mixin sorts the mixins for a target by priority.
        for (String name : names) {
            String className = pkg + "." + name;
            ClassNode mixin = read(Files.readAllBytes(classes.resolve(className.replace('.', '/') + ".class")));
            mixins.put(className, mixin);
            for (String target : targets(mixin)) targets.add(target.replace('/', '.'));
        }
        // The second set is always empty here, whereas Mixin fills it with the targets of every
        // other mixin config.
        if (plugin != null) plugin.acceptTargets(targets, new HashSet<>());
        for (Map.Entry<String, ClassNode> entry : mixins.entrySet()) {
            ClassNode mixin = entry.getValue();
            IMixinInfo info = new IMixinInfo() {
                public String getName() { return mixin.name.substring(mixin.name.lastIndexOf('/') + 1); }
                public String getClassName() { return entry.getKey(); }
            };
            JsonObject refs = refmap.has(mixin.name) ? refmap.getAsJsonObject(mixin.name) : new JsonObject();
            for (String target : targets(mixin)) {
                String targetName = target.replace('/', '.');
                if (plugin != null && !plugin.shouldApplyMixin(targetName, entry.getKey())) continue;
                ClassNode node = target(target);
                if (plugin != null) plugin.preApply(targetName, node, entry.getKey(), info);
                apply(mixin, node, refs);
                if (plugin != null) plugin.postApply(targetName, node, entry.getKey(), info);
            }
        }
    }

    /** The target classes of @Mixin, as internal names. */
    @SuppressWarnings("unchecked")
    private static List<String> targets(ClassNode mixin) {
        AnnotationNode annotation = annotation(mixin.visibleAnnotations, MIXIN);
        if (annotation == null) throw new IllegalStateException(mixin.name + " has no @Mixin");
        List<String> targets = new ArrayList<>();
        Object types = value(annotation, "value");
        if (types != null) for (Type type : (List<Type>) types) targets.add(type.getInternalName());
        Object named = value(annotation, "targets");
        if (named != null) for (String name : (List<String>) named) targets.add(name.replace('.', '/'));
        return targets;
    }

    /** The target class as woven so far, else the stand-in's own copy. */
    private ClassNode target(String name) throws IOException {
        ClassNode node = woven.get(name);
        if (node != null) return node;
        try (InputStream in = originals.getResourceAsStream(name + ".class")) {
            if (in == null) throw new IllegalStateException("Mixin target " + name + " is not in the stand-in");
            node = read(in.readAllBytes());
        }
        woven.put(name, node);
        return node;
    }

    private void apply(ClassNode mixin, ClassNode target, JsonObject refs) {
        SimpleRemapper remapper = new SimpleRemapper(mixin.name, target.name);
        for (String itf : mixin.interfaces) if (!target.interfaces.contains(itf)) target.interfaces.add(itf);
        for (FieldNode field : mixin.fields) {
            FieldNode existing = field(target, field.name, field.desc);
            // Only the field's own name is matched; the @Shadow aliases are never tried, as Mixin
            // would try them.
            if (annotation(field.visibleAnnotations, SHADOW) != null) {
                if (existing == null) throw new IllegalStateException(mixin.name + ": @Shadow field " + field.name + " is not in " + target.name);
                if (annotation(field.visibleAnnotations, MUTABLE) != null) existing.access &= ~Opcodes.ACC_FINAL;
                continue;
            }
            if (existing != null) throw new IllegalStateException(mixin.name + ": field " + field.name + " is already in " + target.name);
            target.fields.add(new FieldNode(field.access, field.name, remapper.mapDesc(field.desc), remapper.mapSignature(field.signature, true), field.value));
        }
        for (MethodNode method : mixin.methods) {
            // The mixin's constructors and static initializer are skipped, so its field
            // initializers never reach the target, except for constant values kept on the field
            // itself; Mixin merges these initializers into the target's.
            if (method.name.equals("<init>") || method.name.equals("<clinit>")) continue;
            // The name is looked up as written, without stripping the prefix (shadow$ by default)
            // or trying aliases, which Mixin would do.
            if (annotation(method.visibleAnnotations, SHADOW) != null) {
                if (method(target, method.name, remapper.mapMethodDesc(method.desc)) == null)
                    throw new IllegalStateException(mixin.name + ": @Shadow method " + method.name + " is not in " + target.name);
                continue;
            }
            AnnotationNode inject = annotation(method.visibleAnnotations, INJECT);
            String name = inject == null ? method.name : "handler$" + method.name;
            MethodNode copy = new MethodNode(method.access, name, remapper.mapMethodDesc(method.desc),
                    remapper.mapSignature(method.signature, false), method.exceptions.toArray(new String[0]));
            method.accept(new MethodRemapper(copy, remapper));
            MethodNode existing = method(target, copy.name, copy.desc);
            // A clashing @Unique method fails here, whereas Mixin renames a private @Unique member
            // instead.
            if (existing != null) {
                // A plain mixin method with a target method's signature overwrites it, as in Mixin.
                if (inject != null || annotation(method.visibleAnnotations, UNIQUE) != null)
                    throw new IllegalStateException(mixin.name + ": method " + name + " is already in " + target.name);
                target.methods.remove(existing);
            }
            target.methods.add(copy);
            if (inject != null) inject(mixin, target, copy, inject, refs);
        }
    }

    @SuppressWarnings("unchecked")
    private void inject(ClassNode mixin, ClassNode target, MethodNode handler, AnnotationNode inject, JsonObject refs) {
        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
        boolean remap = !Boolean.FALSE.equals(value(inject, "remap"));
        int points = 0;
        for (String reference : (List<String>) value(inject, "method")) {
            String[] member = member(remap && refs.has(reference) ? refs.get(reference).getAsString() : reference);
            if (member[0] != null && !member[0].equals(target.name)) continue;
            for (MethodNode method : new ArrayList<>(target.methods)) {
                if (method == handler || !method.name.equals(member[1]) || (member[2] != null && !method.desc.equals(member[2]))) continue;
                if (!fits(method, handler)) continue;
                for (AnnotationNode at : (List<AnnotationNode>) value(inject, "at")) {
                    for (AbstractInsnNode point : points(method, at, refs)) {
                        callback(target, method, handler, point, cancellable);
                        points++;
                    }
                }
            }
        }
        // Fails whenever no point matched, ignoring the annotation's require, expect and allow,
        // which Mixin uses to decide whether a miss is an error.
        if (points == 0) throw new IllegalStateException(mixin.name + ": @Inject " + handler.name + " found no injection point in " + target.name);
    }

    /** The handler takes the target's arguments (or none) and then a CallbackInfo, and is static when the target is. */
    private static boolean fits(MethodNode method, MethodNode handler) {
        Type[] args = Type.getArgumentTypes(method.desc), handlerArgs = Type.getArgumentTypes(handler.desc);
        int n = handlerArgs.length - 1;
        if (n < 0 || !(handlerArgs[n].getInternalName().equals(CI) || handlerArgs[n].getInternalName().equals(CIR))) return false;
        if (n != 0 && n != args.length) return false;
        for (int i = 0; i < n; i++) if (!handlerArgs[i].equals(args[i])) return false;
        return (method.access & Opcodes.ACC_STATIC) == (handler.access & Opcodes.ACC_STATIC);
    }

    private static List<AbstractInsnNode> points(MethodNode method, AnnotationNode at, JsonObject refs) {
        String kind = (String) value(at, "value");
        String[] shift = (String[]) value(at, "shift");
        // Only AFTER moves the point, to the next instruction; BEFORE and BY leave it where it is,
        // whereas Mixin moves back by one or by the given count.
        boolean after = shift != null && shift[1].equals("AFTER");
        List<AbstractInsnNode> returns = new ArrayList<>(), points = new ArrayList<>();
        for (AbstractInsnNode insn : method.instructions) {
            if (insn.getOpcode() >= Opcodes.IRETURN && insn.getOpcode() <= Opcodes.RETURN) returns.add(insn);
        }
        switch (kind) {
            case "HEAD" -> points.add(method.instructions.getFirst());
            case "RETURN" -> points.addAll(returns);
            case "TAIL" -> points.add(returns.get(returns.size() - 1));
            case "FIELD" -> {
                String reference = (String) value(at, "target");
                String[] field = member(!Boolean.FALSE.equals(value(at, "remap")) && refs.has(reference) ? refs.get(reference).getAsString() : reference);
                Integer opcode = (Integer) value(at, "opcode");
                // Every matching field access becomes a point, since ordinal is never read; Mixin
                // takes only the numbered match when ordinal is 0 or more.
                for (AbstractInsnNode insn : method.instructions) {
                    if (insn instanceof FieldInsnNode f && f.name.equals(field[1]) && (field[0] == null || f.owner.equals(field[0]))
                            && (field[2] == null || f.desc.equals(field[2])) && (opcode == null || opcode < 0 || f.getOpcode() == opcode))
                        points.add(after ? f.getNext() : f);
                }
            }
            default -> throw new IllegalStateException("@At(\"" + kind + "\") is not supported by the stand-in");
        }
        return points;
    }

    /** Inserts before the point: make the CallbackInfo, call the handler, return early if it was cancelled. */
    private static void callback(ClassNode target, MethodNode method, MethodNode handler, AbstractInsnNode point, boolean cancellable) {
        Type returnType = Type.getReturnType(method.desc);
        boolean returnable = returnType.getSort() != Type.VOID;
        boolean atReturn = returnable && point.getOpcode() >= Opcodes.IRETURN && point.getOpcode() < Opcodes.RETURN;
        boolean isStatic = (method.access & Opcodes.ACC_STATIC) != 0;
        String ciType = returnable ? CIR : CI;
        InsnList code = new InsnList();
        int saved = method.maxLocals;
        if (atReturn) {
            method.maxLocals += returnType.getSize();
            code.add(new VarInsnNode(returnType.getOpcode(Opcodes.ISTORE), saved));
        }
        int ci = method.maxLocals++;
        code.add(new TypeInsnNode(Opcodes.NEW, ciType));
        code.add(new InsnNode(Opcodes.DUP));
        code.add(new LdcInsnNode(method.name));
        code.add(new InsnNode(cancellable ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
        if (atReturn) {
            code.add(new VarInsnNode(returnType.getOpcode(Opcodes.ILOAD), saved));
            box(code, returnType);
            code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, ciType, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V"));
        } else {
            code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, ciType, "<init>", "(Ljava/lang/String;Z)V"));
        }
        code.add(new VarInsnNode(Opcodes.ASTORE, ci));
        if (!isStatic) code.add(new VarInsnNode(Opcodes.ALOAD, 0));
        if (Type.getArgumentTypes(handler.desc).length > 1) {
            int index = isStatic ? 0 : 1;
            for (Type arg : Type.getArgumentTypes(method.desc)) {
                code.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), index));
                index += arg.getSize();
            }
        }
        code.add(new VarInsnNode(Opcodes.ALOAD, ci));
        int invoke = isStatic ? Opcodes.INVOKESTATIC : (handler.access & Opcodes.ACC_PRIVATE) != 0 ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL;
        code.add(new MethodInsnNode(invoke, target.name, handler.name, handler.desc, (target.access & Opcodes.ACC_INTERFACE) != 0));
        if (cancellable) {
            LabelNode go = new LabelNode();
            code.add(new VarInsnNode(Opcodes.ALOAD, ci));
            code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
            code.add(new JumpInsnNode(Opcodes.IFEQ, go));
            if (returnable) {
                code.add(new VarInsnNode(Opcodes.ALOAD, ci));
                code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(code, returnType);
            }
            code.add(new InsnNode(returnType.getOpcode(Opcodes.IRETURN)));
            code.add(go);
        }
        if (atReturn) code.add(new VarInsnNode(returnType.getOpcode(Opcodes.ILOAD), saved));
        method.instructions.insertBefore(point, code);
    }

    private static void box(InsnList code, Type type) {
        Type boxed = boxed(type);
        if (boxed != null) code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, boxed.getInternalName(), "valueOf", "(" + type.getDescriptor() + ")" + boxed.getDescriptor()));
    }

    private static void unbox(InsnList code, Type type) {
        Type boxed = boxed(type);
        code.add(new TypeInsnNode(Opcodes.CHECKCAST, boxed == null ? type.getInternalName() : boxed.getInternalName()));
        if (boxed != null) code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, boxed.getInternalName(), type.getClassName() + "Value", "()" + type.getDescriptor()));
    }

    private static Type boxed(Type type) {
        return switch (type.getSort()) {
            case Type.BOOLEAN -> Type.getType(Boolean.class);
            case Type.CHAR -> Type.getType(Character.class);
            case Type.BYTE -> Type.getType(Byte.class);
            case Type.SHORT -> Type.getType(Short.class);
            case Type.INT -> Type.getType(Integer.class);
            case Type.FLOAT -> Type.getType(Float.class);
            case Type.LONG -> Type.getType(Long.class);
            case Type.DOUBLE -> Type.getType(Double.class);
            default -> null;
        };
    }

    /** A member reference "Lowner;name(desc)", "name(desc)", "Lowner;name:desc" or "name": {owner, name, desc}, nulls where absent. */
    private static String[] member(String reference) {
        String owner = null;
        int semicolon = reference.indexOf(';');
        if (reference.startsWith("L") && semicolon > 0 && (reference.indexOf('(') < 0 || semicolon < reference.indexOf('('))) {
            owner = reference.substring(1, semicolon);
            reference = reference.substring(semicolon + 1);
        }
        int paren = reference.indexOf('('), colon = reference.indexOf(':');
        if (paren >= 0) return new String[]{owner, reference.substring(0, paren), reference.substring(paren)};
        if (colon >= 0) return new String[]{owner, reference.substring(0, colon), reference.substring(colon + 1)};
        return new String[]{owner, reference, null};
    }

    private void write() throws IOException {
        for (ClassNode node : woven.values()) {
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override
                protected ClassLoader getClassLoader() {
                    return loader;
                }
            };
            node.accept(writer);
            Path file = classes.resolve(node.name + ".class");
            Files.createDirectories(file.getParent());
            Files.write(file, writer.toByteArray());
        }
        System.out.println("[mixin] wove " + woven.size() + " classes: " + String.join(", ", woven.keySet()));
    }

    private static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private static FieldNode field(ClassNode node, String name, String desc) {
        for (FieldNode field : node.fields) if (field.name.equals(name) && field.desc.equals(desc)) return field;
        return null;
    }

    private static MethodNode method(ClassNode node, String name, String desc) {
        for (MethodNode method : node.methods) if (method.name.equals(name) && method.desc.equals(desc)) return method;
        return null;
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        if (annotations != null) for (AnnotationNode annotation : annotations) if (annotation.desc.equals(desc)) return annotation;
        return null;
    }

    private static Object value(AnnotationNode annotation, String key) {
        if (annotation.values != null) {
            for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return null;
    }
}
