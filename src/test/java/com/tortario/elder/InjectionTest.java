/*
 * Collects the @Inject fields still null after each object is created the way Android would create
 * it, then asserts that none are left. The objects are each manifest activity, each concrete
 * fragment implementing GeneratedComponentManager (hosted by DebugActivity), each top-level
 * concrete ViewModel, and MCWService. unset reads the fields by reflection; classes narrows
 * ResourcesTest.classes to concrete subtypes.
 */
package com.tortario.elder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Every activity, fragment, view model and the service of the tree gets its dependencies from the
 * generated component, the way Hilt's runtime hands them out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InjectionTest {

  /** Names the @Inject fields of the object's classes that are still null. */
  static List<String> unset(Object target) throws IllegalAccessException {
    List<String> unset = new ArrayList<>();
    // Stops before Object, so fields declared on superclasses are checked too and are reported
    // under the declaring class's name.
    for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        // Static fields are skipped because f.get(target) is read per instance.
        if (f.isAnnotationPresent(Inject.class) && !Modifier.isStatic(f.getModifiers())) {
          f.setAccessible(true);
          if (f.get(target) == null) unset.add(c.getSimpleName() + "." + f.getName());
        }
      }
    }
    return unset;
  }

  /** Creates an activity as Android does; its injection runs before its own onCreate. */
  static Activity created(Class<? extends Activity> type) {
    org.robolectric.android.controller.ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type));
    try {
      // Only create runs, not start or resume; an exception is printed and the partly created
      // activity is still returned, so its fields are inspected anyway.
      controller.create();
    } catch (RuntimeException screenFailure) {
      System.out.println(type.getSimpleName() + " onCreate: " + screenFailure);
    }
    return controller.get();
  }

  /** Concrete classes of the tree under the given package folder that extend the base. */
  static List<Class<?>> classes(String folder, Class<?> base) throws Exception {
    List<Class<?>> found = new ArrayList<>();
    for (Class<?> c : ResourcesTest.classes(folder)) {
      // Interfaces count as abstract, so the base itself (GeneratedComponentManager is an
      // interface) is never added.
      if (base.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) found.add(c);
    }
    return found;
  }

  @Test
  @SuppressWarnings("unchecked")
  public void everyScreenServiceAndViewModelIsInjected() throws Exception {
    Launcher.install();
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
        PackageManager.GET_ACTIVITIES).activities;
    List<String> unset = new ArrayList<>();
    for (ActivityInfo info : activities) {
      Activity activity = created((Class<? extends Activity>) Class.forName(info.name));
      unset.addAll(unset(activity));
    }
    // The cast requires DebugActivity to be a FragmentActivity; it hosts every fragment and the
    // ViewModelProvider below.
    FragmentActivity host = (FragmentActivity) created(com.tortario.elder.ui.debug.DebugActivity.class);
    List<Class<?>> fragments = classes("com/tortario/elder", dagger.hilt.internal.GeneratedComponentManager.class);
    int injected = 0;
    for (Class<?> type : fragments) {
      // Activities and services also implement the base, so only Fragment subtypes go on.
      if (!Fragment.class.isAssignableFrom(type)) continue;
      Fragment fragment = (Fragment) type.getConstructor().newInstance();
      try {
        // commitNow attaches the fragment synchronously, so its injection has run before unset
        // reads it.
        host.getSupportFragmentManager().beginTransaction().add(fragment, type.getName()).commitNow();
      } catch (RuntimeException screenFailure) {
        System.out.println(type.getSimpleName() + ": " + screenFailure);
      }
      unset.addAll(unset(fragment));
      // Counts fragments tried, not passed; the check at the end (more than 30) catches a scan
      // that found nothing.
      injected++;
    }
    ViewModelProvider viewModels = new ViewModelProvider(host);
    for (Class<?> type : classes("com/tortario", ViewModel.class)) {
      try {
        // A ViewModel the host's factory cannot create throws; the error is recorded with the
        // unset names instead of ending the loop.
        assertNotNull(viewModels.get((Class<? extends ViewModel>) type));
      } catch (RuntimeException e) {
        unset.add(type.getSimpleName() + ": " + e);
      }
    }
    Service service = Robolectric.buildService(MCWService.class).create().get();
    unset.addAll(unset(service));
    // Comparing against an empty list makes a failure show every unset name at once.
    assertEquals(new ArrayList<String>(), unset);
    assertTrue(injected > 30);
  }
}
