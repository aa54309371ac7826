/*
 * Stand-in for Google Play services' map renderer: the module that Play services loads into an app
 * on a phone to draw the maps of the Maps SDK. The host (Robolectric) has no Play services, so a
 * MapView never gets its map. install() hands the served Maps SDK (play-services-maps 18.0.2) this
 * renderer instead: each MapView gets one map, handed over asynchronously on the main thread as a
 * phone does (and not once the view is destroyed), that keeps its map type, gesture settings,
 * camera, markers and click listener in memory and draws nothing. tap() is a user's tap on the map.
 */
package maps.standin;

import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapRenderer {

    /** The Maps SDK's holder of the loaded renderer (its name in play-services-maps 18.0.2). */
    private static final String RENDERER_HOLDER = "com.google.android.gms.maps.internal.zzca";

    private static final List<MapState> maps = new ArrayList<>();

    private MapRenderer() {
    }

    /** One map: what the app has set on it. */
    public static final class MapState {
        public final List<LatLng> markers = new ArrayList<>();
        public int mapType;
        public LatLng cameraTarget;
        public float cameraZoom;
        private final Map<String, Boolean> settings = new HashMap<>();
        private Object clickListener;

        /** A tap on the map at {@code point}: the app's click listener gets it, if it set one. */
        public void tap(LatLng point) throws Exception {
            if (clickListener != null) {
                method(clickListener.getClass(), LatLng.class).invoke(clickListener, point);
            }
        }
    }

    /** Makes this the renderer that every MapView and MapsInitializer of the process gets. */
    public static void install() throws Exception {
        maps.clear();
        for (Field field : Class.forName(RENDERER_HOLDER).getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                field.setAccessible(true);
                field.set(null, stub(field.getType(), MapRenderer::creator));
            }
        }
    }

    /** The maps handed out so far, oldest first. */
    public static List<MapState> maps() {
        return maps;
    }

    private static Object creator(Method method, Object[] args) {
        String returned = method.getReturnType().getSimpleName();
        if (returned.equals("ICameraUpdateFactoryDelegate")) {
            // A camera update is kept as what was asked: the method's name and its arguments.
            return stub(method.getReturnType(), (update, values) ->
                ObjectWrapper.wrap(new Object[] {update.getName(), values}));
        }
        if (returned.equals("IMapViewDelegate")) {
            return mapView((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]), method.getReturnType());
        }
        return null;
    }

    private static Object mapView(Context context, Class<?> type) {
        View view = new View(context);
        MapState state = new MapState();
        Object map = stub(IGoogleMapDelegate.class, (method, args) -> map(state, method, args));
        Handler main = new Handler(Looper.getMainLooper());
        maps.add(state);
        boolean[] destroyed = {false};
        return stub(type, (method, args) -> {
            switch (method.getName()) {
                case "onDestroy":
                    destroyed[0] = true;
                    return null;
                case "getView":
                    return ObjectWrapper.wrap(view);
                case "getMap":
                    return map;
                case "getMapAsync":
                    Object callback = args[0];
                    main.post(() -> {
                        if (destroyed[0]) return; // a destroyed map view hands over no map
                        try {
                            method(callback.getClass(), IGoogleMapDelegate.class).invoke(callback, map);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    return null;
                default:
                    return null;
            }
        });
    }

    private static Object map(MapState state, Method method, Object[] args) {
        switch (method.getName()) {
            case "setMapType":
                state.mapType = (Integer) args[0];
                return null;
            case "getMapType":
                return state.mapType;
            case "getUiSettings":
                return stub(method.getReturnType(), (setting, values) -> {
                    String name = setting.getName();
                    if (name.startsWith("set")) {
                        state.settings.put(name.substring(3), (Boolean) values[0]);
                        return null;
                    }
                    return state.settings.getOrDefault(name.substring(2), true);
                });
            case "clear":
                state.markers.clear();
                return null;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                Object[] update = (Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                Object[] values = (Object[]) update[1];
                if (update[0].equals("newLatLngZoom") || update[0].equals("newLatLng")) {
                    state.cameraTarget = (LatLng) values[0];
                }
                if (update[0].equals("newLatLngZoom") || update[0].equals("zoomTo")) {
                    state.cameraZoom = (Float) values[values.length - 1];
                }
                return null;
            case "addMarker":
                LatLng position = ((MarkerOptions) args[0]).getPosition();
                state.markers.add(position);
                return stub(method.getReturnType(), (marker, none) ->
                    marker.getReturnType() == LatLng.class ? position : null);
            case "setOnMapClickListener":
                state.clickListener = args[0];
                return null;
            default:
                return null;
        }
    }

    private interface Handling {
        Object handle(Method method, Object[] args) throws Exception;
    }

    /** An implementation of a renderer interface; what {@code handling} leaves null gets a default. */
    private static Object stub(Class<?> type, Handling handling) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return type.getSimpleName() + " stand-in";
                }
            }
            Object result = method.getDeclaringClass() == IInterface.class ? null : handling.handle(method, args);
            if (result != null) {
                return result;
            }
            Class<?> returned = method.getReturnType();
            if (returned == boolean.class) {
                return false;
            }
            if (returned == int.class) {
                return 0;
            }
            if (returned == float.class) {
                return 0f;
            }
            return IInterface.class.isAssignableFrom(returned) ? stub(returned, (unused, none) -> null) : null;
        };
        return Proxy.newProxyInstance(MapRenderer.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** The one method of a renderer callback that takes a {@code parameter}. */
    private static Method method(Class<?> type, Class<?> parameter) {
        for (Method method : type.getMethods()) {
            if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == parameter) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException("no method of " + type + " takes " + parameter);
    }
}
