package com.yy.live.basic;

import com.yy.mobile.host.HostCores;
import com.yymobile.core.CoreFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** A host core a test controls: answers the methods it is told, "nothing" otherwise, and records each call. */
@SuppressWarnings("unchecked")
public final class TestCore<T> {
    public final T core;
    /**
     * calls and args are parallel lists: index i of each describes the same call.
     */
    public final List<String> calls = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();
    private final Class<T> type;
    private final Map<String, Object> answers = new HashMap<>();

    private TestCore(Class<T> type) {
        this.type = type;
        core = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods get identity equals, hash 0 and a fixed name, and they are not
                // recorded.
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : "TestCore";
            }
            calls.add(method.getName());
            // A no-argument call stores an empty array, so lastArgs returns null only when the
            // method was never called.
            args.add(a == null ? new Object[0] : a);
            // containsKey lets an explicit null answer override the default "nothing" answer.
            Object answer = answers.containsKey(method.getName()) ? answers.get(method.getName()) : HostCores.nothing(method.getReturnType());
            // Any Function answer is applied to the arguments. To return a Function itself, wrap
            // it in another one.
            return answer instanceof Function ? ((Function<Object[], Object>) answer).apply(a) : answer;
        }));
    }

    /** Registers a new controlled core for the interface (unregister in @After). */
    public static <T> TestCore<T> register(Class<T> type) {
        TestCore<T> c = new TestCore<>(type);
        CoreFactory.registerCore(type, c.core);
        return c;
    }

    /** Answers the method with what the function makes of its arguments. */
    public TestCore<T> answerWith(String method, Function<Object[], Object> answer) {
        answers.put(method, answer);
        return this;
    }

    public TestCore<T> answer(String method, Object value) {
        answers.put(method, value);
        return this;
    }

    /** The arguments of the last call of this method, or null. */
    public Object[] lastArgs(String method) {
        // Searched from the end, so the latest call wins.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).equals(method)) {
                return args.get(i);
            }
        }
        return null;
    }

    /** Registers HostCores' "nothing yet" cores where none is registered; gives back those it registered. */
    public static List<Class<?>> hostCores() throws Exception {
        return HostCores.registerAll();
    }

    public static void unregister(List<Class<?>> cores) {
        for (Class<?> core : cores) {
            // Puts null back for each core in the list.
            CoreFactory.registerCore(core, null);
        }
    }

    public void unregister() {
        CoreFactory.registerCore(type, null);
    }
}
