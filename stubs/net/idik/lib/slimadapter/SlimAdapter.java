/*
 * Gives each registration a view type by its index, and each item takes the first registration
 * whose class it is an instance of. Each row's Holder keeps an Injector that caches the views it
 * looks up by id.
 */
package net.idik.lib.slimadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of mixed items: each item gets the layout and injector
 * registered for its class (the first registration whose type the item is an instance of).
 */
public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.Holder> {
    private final List<Class<?>> types = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<SlimInjector<Object>> injectors = new ArrayList<>();
    private List<?> data = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        return add(layoutRes, typeOf(injector.getClass(), SlimInjector.class, "onInject"), injector);
    }

    /**
     * Kotlin's register<T>(layout) { data, injector -> } comes here rather than to the SAM form,
     * so that its injector is an IViewInjector<*> (with<V>(..) keeps V) and not a raw one.
     */
    public <T> SlimAdapter register(int layoutRes, final Function2<T, IViewInjector<?>, Unit> inject) {
        return add(layoutRes, typeOf(inject.getClass(), Function2.class, "invoke"), new SlimInjector<T>() {
            @Override
            public void onInject(T data, IViewInjector injector) {
                inject.invoke(data, injector);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private SlimAdapter add(int layoutRes, Class<?> type, SlimInjector<?> injector) {
        types.add(type);
        layouts.add(layoutRes);
        injectors.add((SlimInjector<Object>) injector);
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    /** Keeps the given list itself; call notifyDataSetChanged after. */
    public SlimAdapter updateData(List<?> data) {
        // Only the reference is swapped here, whereas the library's updateData also refreshes the
        // list, through notifyDataSetChanged or a diff.
        this.data = data;
        return this;
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isInstance(item)) return i;
        }
        throw new IllegalStateException("No injector registered for " + item.getClass().getName());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        injectors.get(holder.getItemViewType()).onInject(data.get(position), holder.injector);
    }

    /**
     * The item class an injector takes: from its iface<X, ..> declaration, else from a typed
     * method(X, ..) (Kotlin lambdas compiled as classes), else any item.
     */
    private static Class<?> typeOf(Class<?> c, Class<?> iface, String method) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Type t : k.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == iface) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                    if (arg instanceof Class) return (Class<?>) arg;
                }
            }
        }
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == 2 && m.getParameterTypes()[0] != Object.class) {
                return m.getParameterTypes()[0];
            }
        }
        return Object.class;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final Injector injector;

        Holder(View itemView) {
            super(itemView);
            injector = new Injector(itemView);
        }
    }

    static final class Injector implements IViewInjector<Injector> {
        private final View root;
        private final SparseArray<View> views = new SparseArray<>();

        Injector(View root) {
            this.root = root;
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V find(int id) {
            View v = views.get(id);
            if (v == null) {
                v = root.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }

        @Override
        public <V extends View> Injector with(int id, Action<V> action) {
            action.action(this.<V>find(id));
            return this;
        }

        @Override
        public Injector with(int id, ViewAction action) {
            action.action(find(id));
            return this;
        }

        @Override
        public Injector text(int id, CharSequence text) {
            this.<TextView>find(id).setText(text);
            return this;
        }

        @Override
        public Injector visible(int id) {
            find(id).setVisibility(View.VISIBLE);
            return this;
        }

        @Override
        public Injector invisible(int id) {
            find(id).setVisibility(View.INVISIBLE);
            return this;
        }

        @Override
        public Injector gone(int id) {
            find(id).setVisibility(View.GONE);
            return this;
        }

        @Override
        public Injector visibility(int id, int visibility) {
            find(id).setVisibility(visibility);
            return this;
        }

        @Override
        public Injector clicked(int id, View.OnClickListener listener) {
            find(id).setOnClickListener(listener);
            return this;
        }
    }
}
