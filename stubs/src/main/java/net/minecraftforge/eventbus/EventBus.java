// Stand-in for Forge 47 (1.20.1): net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** An in-process event bus: listeners are kept per priority and called in order by post. */
public class EventBus implements IEventBus {
    private static final class Listener {
        final Object owner;
        final Class<?> eventType;      // null: unknown (a lambda), found by probing, see deliver
        final Type genericFilter;      // null: no filter
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> invoker;
        final Set<Class<?>> accepted = ConcurrentHashMap.newKeySet();
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Object owner, Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCanceled, Consumer<Event> invoker) {
            this.owner = owner; this.eventType = eventType; this.genericFilter = genericFilter;
            this.priority = priority; this.receiveCanceled = receiveCanceled; this.invoker = invoker;
        }
    }

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    public EventBus() { this("bus"); }

    public EventBus(String name) { this.name = name; }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> start = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> c = start; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (!isClass && overridden(start, c, m)) continue;
                Class<?>[] ps = m.getParameterTypes();
                if (ps.length != 1 || !Event.class.isAssignableFrom(ps[0]))
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event argument");
                m.setAccessible(true);
                Type generic = null;
                Type p = m.getGenericParameterTypes()[0];
                if (GenericEvent.class.isAssignableFrom(ps[0]) && p instanceof ParameterizedType pt) {
                    Type arg = pt.getActualTypeArguments()[0];
                    generic = arg instanceof ParameterizedType ap ? ap.getRawType() : arg;
                    if (!(generic instanceof Class<?>)) generic = null;
                }
                Object receiver = isClass ? null : target;
                listeners.add(new Listener(target, ps[0], generic, sub.priority(), sub.receiveCanceled(), e -> invoke(m, receiver, e)));
            }
        }
    }

    private static boolean overridden(Class<?> start, Class<?> declaring, Method m) {
        for (Class<?> c = start; c != declaring; c = c.getSuperclass()) {
            try { c.getDeclaredMethod(m.getName(), m.getParameterTypes()); return true; } catch (NoSuchMethodException ignored) {}
        }
        return false;
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            throw EventBus.<RuntimeException>sneaky(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X { throw (X) t; }

    @Override
    public synchronized void unregister(Object target) {
        registered.remove(target);
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        addListener(priority, receiveCanceled, null, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // Forge resolves a lambda's event type when the listener is added; here it may stay null
        // and is found by probing in deliver.
        Class<?> type = eventType != null ? eventType : declaredType(consumer);
        listeners.add(new Listener(consumer, type, null, priority, receiveCanceled, (Consumer<Event>) (Consumer<?>) consumer));
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
        addGenericListener(filter, EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, EventPriority priority, Consumer<T> consumer) {
        Class<?> type = declaredType(consumer);
        listeners.add(new Listener(consumer, type, filter, priority, false, (Consumer<Event>) (Consumer<?>) consumer));
    }

    /** The T of a Consumer<T> written as a class; null for lambdas and method references (erased). */
    private static Class<?> declaredType(Consumer<?> consumer) {
        for (Class<?> c = consumer.getClass(); c != null; c = c.getSuperclass())
            for (Type t : c.getGenericInterfaces())
                if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class && pt.getActualTypeArguments()[0] instanceof Class<?> k)
                    return k;
        return null;
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot = new ArrayList<>(listeners);
        for (EventPriority priority : EventPriority.values()) {
            event.setPhase(priority);
            for (Listener l : snapshot) {
                if (l.priority != priority) continue;
                if (event.isCanceled() && !l.receiveCanceled) continue;
                if (l.eventType != null && !l.eventType.isInstance(event)) continue;
                if (l.genericFilter != null && !(event instanceof GenericEvent<?> g && l.genericFilter.equals(g.getGenericType()))) continue;
                deliver(l, event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    /*
     * A lambda or method reference passed to addListener keeps no trace of its event type at run
     * time (generics are erased and the lambda class implements raw Consumer). Its accept(Object),
     * however, casts the argument to the declared type before any of the listener's own code runs.
     * So such a listener is offered each event: a ClassCastException thrown by that first cast (it
     * surfaces directly in this method, the lambda frame itself being hidden, or in the lambda's own
     * class) means "not my type"; the answer is cached per event class. Any other exception is the
     * listener's and is rethrown.
     */
    private static void deliver(Listener l, Event event) {
        if (l.eventType != null) { l.invoker.accept(event); return; }
        Class<?> ec = event.getClass();
        if (l.rejected.contains(ec)) return;
        if (l.accepted.contains(ec)) { l.invoker.accept(event); return; }
        try {
            l.invoker.accept(event);
            l.accepted.add(ec);
        } catch (ClassCastException ex) {
            StackTraceElement[] st = ex.getStackTrace();
            String top = st.length > 0 ? st[0].getClassName() : "";
            boolean fromCast = (top.equals(EventBus.class.getName()) && st[0].getMethodName().equals("deliver"))
                    || top.equals(l.invoker.getClass().getName());
            if (!fromCast) throw ex;
            l.rejected.add(ec);
        }
    }

    /** For the host: the number of listeners (tests and diagnostics). */
    public int listenerCount() { return listeners.size(); }

    /** Used by DeferredRegister and the host: a listener for an exact event class, called for subclasses too. */
    public <T extends Event> void addTypedListener(Class<T> type, Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, type, consumer);
    }
}
