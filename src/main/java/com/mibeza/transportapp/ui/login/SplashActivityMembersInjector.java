/*
 * Fills the splash activity's prefs field with one value from its provider each time injectMembers
 * runs; the static setter assigns it directly.
 */
package com.mibeza.transportapp.ui.login;

import transport.mobile.common.prefs.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
   private final Provider<PreferenceStore> prefsProvider;

   public SplashActivityMembersInjector(Provider<PreferenceStore> prefsProvider) {
      this.prefsProvider = prefsProvider;
   }

   @Override
   public void injectMembers(SplashActivity instance) {
      injectPrefs(instance, this.prefsProvider.get());
   }

   public static void injectPrefs(SplashActivity instance, PreferenceStore prefs) {
      instance.prefs = prefs;
   }
}
