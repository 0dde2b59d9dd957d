// Stand-in for Forge (not the real Forge): the plain event bus behind IEventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {

    /** One listener: a known event type (or null: found by trying) and how to call it. */
    private static final class Listener {
        final Class<?> type;
        final Consumer<Object> call;
        final Set<Class<?>> rejected = new HashSet<>();

        Listener(Class<?> type, Consumer<Object> call) {
            this.type = type; this.call = call;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        int found = 0;
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], event -> invoke(m, receiver, event)));
            found++;
        }
        if (found == 0)
            throw new IllegalArgumentException(cls.getName() + " has no @SubscribeEvent methods, but register was called anyway.");
    }

    private static void invoke(Method m, Object receiver, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error err) throw err;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new Listener(null, (Consumer<Object>) (Consumer<?>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(eventType, (Consumer<Object>) (Consumer<?>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
            } else if (!l.rejected.contains(event.getClass())) {
                tryListener(l, event);
            }
        }
        return event.isCanceled();
    }

    /**
     * A consumer whose type is unknown is tried: a lambda built for another event type throws
     * ClassCastException at its own cast, before any of its body runs. Such a throw has this
     * method as its top stack frame (the lambda's frame is hidden); a ClassCastException from
     * inside the listener's body has a deeper top frame and is passed on.
     */
    private static void tryListener(Listener l, Event event) {
        try {
            l.call.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            boolean atOwnCast = st.length == 0
                    || (st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("tryListener"))
                    || st[0].getClassName().contains("$$Lambda");
            if (!atOwnCast) throw e;
            l.rejected.add(event.getClass());
        }
    }

    /** Plain: forgets every listener (the host calls it when it starts again). */
    public void clear() { listeners.clear(); }
}
