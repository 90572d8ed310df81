package com.tortario.elder;

import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.fragment.FragmentNavigator;

import com.wb.goog.magiccasterwand.R;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Every layout inflates through its view-binding class, and every action a Directions
 * class builds leads from its screen to a destination of the navigation graphs. The binding and
 * Directions classes are found on the class path, so new screens are checked without listing them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResourcesTest {

  /** Every binding inflates under the manifest theme, in an AppCompat activity as the app's screens do. */
  @Test
  public void everyBindingInflates() throws Exception {
    Launcher.install();
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(RuntimeEnvironment.getApplication().getApplicationInfo().theme);
    LayoutInflater inflater = controller.setup().get().getLayoutInflater();
    List<String> failures = new ArrayList<>();
    List<Class<?>> bindings = classes("com/zalrevik/databinding", "com/tortario/commonui/databinding");
    for (Class<?> binding : bindings) {
      ViewGroup parent = new FrameLayout(inflater.getContext());
      try {
        Method three = find(binding, "inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        Method two = find(binding, "inflate", LayoutInflater.class, ViewGroup.class);
        if (three != null) {
          three.invoke(null, inflater, parent, false);
        } else if (two != null) {
          two.invoke(null, inflater, parent);
        } else {
          // A binding with only bind() is bound by the view that inflates its layout; where the
          // layout bears the binding's name, inflate and bind it here too.
          String name = binding.getSimpleName().replaceFirst("Binding", "")
              .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
          int layout = inflater.getContext().getResources().getIdentifier(name, "layout", inflater.getContext().getPackageName());
          if (layout == 0) continue;
          XmlResourceParser xml = inflater.getContext().getResources().getLayout(layout);
          while (xml.next() != XmlPullParser.START_TAG) { }
          boolean merge = "merge".equals(xml.getName());
          // A <merge> layout is bound to the view it merges into, of the binding's root type.
          if (merge) parent = (ViewGroup) binding.getMethod("getRoot").getReturnType()
              .getConstructor(android.content.Context.class).newInstance(inflater.getContext());
          View root = inflater.inflate(layout, parent, merge);
          binding.getMethod("bind", View.class).invoke(null, root);
        }
      } catch (Throwable e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        failures.add(binding.getSimpleName() + ": " + cause);
      }
    }
    assertTrue("no binding classes found", bindings.size() > 50);
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  /** Every action id a Directions class builds resolves from its screen's node to a destination. */
  @Test
  @Config(application = android.app.Application.class) // one App (and Segment client) per process
  public void everyDirectionsActionLeadsToADestination() throws Exception {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    NavHostController controller = new NavHostController(activity);
    controller.getNavigatorProvider().addNavigator(
        new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
    List<NavDestination> nodes = new ArrayList<>();
    for (Field graph : R.navigation.class.getFields()) {
      collect(controller.getNavInflater().inflate(graph.getInt(null)), nodes);
    }
    List<String> failures = new ArrayList<>();
    List<Class<?>> directions = classes("com/tortario").stream()
        .filter(c -> c.getSimpleName().endsWith("Directions")).collect(Collectors.toList());
    for (Class<?> type : directions) {
      String screen = type.getSimpleName().replaceFirst("Directions$", "");
      List<NavDestination> sources = nodes.stream().filter(n -> n instanceof FragmentNavigator.Destination
          && (((FragmentNavigator.Destination) n).getClassName().toLowerCase().endsWith("." + screen.toLowerCase())
          || ((FragmentNavigator.Destination) n).getClassName().toLowerCase().endsWith("." + screen.toLowerCase() + "fragment")))
          .collect(Collectors.toList());
      // Directions named after no screen of the graphs (built by another screen, or for a screen
      // added at run time): the action must start from some node.
      boolean named = !sources.isEmpty();
      if (!named) sources = nodes;
      for (int actionId : actionIds(type)) {
        String name = activity.getResources().getResourceEntryName(actionId);
        boolean found = false;
        for (NavDestination source : sources) {
          NavAction action = source.getAction(actionId);
          if (action == null) {
            if (named) failures.add(type.getSimpleName() + ": " + name + " missing on " + source);
            continue;
          }
          found = true;
          NavGraph graph = source instanceof NavGraph ? (NavGraph) source : source.getParent();
          // An action without a destination only pops the back stack.
          NavDestination target = action.getDestinationId() == 0 ? null : graph.findNode(action.getDestinationId());
          if (action.getDestinationId() == 0 ? action.getNavOptions() == null || action.getNavOptions().getPopUpToId() == -1
              : target == null) {
            failures.add(type.getSimpleName() + ": " + name + " leads nowhere from " + source);
          } else if (target instanceof FragmentNavigator.Destination) {
            Class.forName(((FragmentNavigator.Destination) target).getClassName()); // the screen exists
          }
        }
        if (!found) failures.add(type.getSimpleName() + ": " + name + " in no graph for " + screen);
      }
    }
    assertTrue("no Directions classes found", directions.size() > 20);
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  /** The graph and all its nodes, nested graphs included. */
  private static void collect(NavDestination node, List<NavDestination> into) {
    into.add(node);
    if (node instanceof NavGraph) {
      for (NavDestination child : (NavGraph) node) collect(child, into);
    }
  }

  /** The actionId of each NavDirections the class, its companion and nested classes build. */
  private static List<Integer> actionIds(Class<?> type) throws Exception {
    List<Integer> ids = new ArrayList<>();
    List<Class<?>> family = new ArrayList<>(List.of(type));
    for (int i = 0; i < family.size(); i++) family.addAll(List.of(family.get(i).getDeclaredClasses()));
    for (Class<?> c : family) {
      List<Executable> makers = new ArrayList<>();
      for (Method m : c.getDeclaredMethods()) {
        if (NavDirections.class.isAssignableFrom(m.getReturnType())) makers.add(m);
      }
      if (NavDirections.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
        makers.addAll(List.of(c.getDeclaredConstructors()));
      }
      for (Executable maker : makers) {
        maker.setAccessible(true);
        Object[] args = new Object[maker.getParameterCount()];
        for (int i = 0; i < args.length; i++) args[i] = dummy(maker.getParameterTypes()[i]);
        NavDirections made = maker instanceof Method
            ? (NavDirections) ((Method) maker).invoke(Modifier.isStatic(maker.getModifiers()) ? null : dummy(c), args)
            : (NavDirections) ((Constructor<?>) maker).newInstance(args);
        // 0 comes from a constructor that takes the action id as an argument.
        if (made.getActionId() != 0 && !ids.contains(made.getActionId())) ids.add(made.getActionId());
      }
    }
    return ids;
  }

  /** A stand-in argument: the zero of a primitive, an empty instance of a class, else null. */
  private static Object dummy(Class<?> type) throws Exception {
    if (type.isPrimitive()) return Array.get(Array.newInstance(type, 1), 0);
    if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.isArray()) return null;
    Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    f.setAccessible(true);
    Object unsafe = f.get(null);
    return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
  }

  private static Method find(Class<?> type, String name, Class<?>... params) {
    try {
      return type.getMethod(name, params);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  /** The top-level classes compiled under the given package folders, found through the class loader. */
  static List<Class<?>> classes(String... folders) throws Exception {
    Set<Class<?>> found = new LinkedHashSet<>();
    for (String folder : folders) {
      for (java.net.URL url : Collections.list(ResourcesTest.class.getClassLoader().getResources(folder))) {
        Path dir = new File(url.toURI()).toPath();
        try (Stream<Path> files = Files.walk(dir)) {
          for (Path p : (Iterable<Path>) files::iterator) {
            String name = folder + "/" + dir.relativize(p).toString().replace(File.separatorChar, '/');
            if (name.endsWith(".class") && !name.contains("$")) {
              found.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.')));
            }
          }
        }
      }
    }
    return new ArrayList<>(found);
  }
}
