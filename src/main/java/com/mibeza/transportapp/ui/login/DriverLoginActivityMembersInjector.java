/*
 * Fills the activity's two injected fields from their providers. injectMembers sets the contract
 * first and then the binding model, calling each provider's get once per injection. The static
 * setters write the public fields directly, so they can also be used without providers.
 */
package com.mibeza.transportapp.ui.login;

import com.mibeza.transportlibrary.network.login.DriverLoginBindingModel;
import com.mibeza.transportlibrary.network.login.DriverLoginContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverLoginActivityMembersInjector implements MembersInjector<DriverLoginActivity> {
   private final Provider<DriverLoginContract> viewModelProvider;
   private final Provider<DriverLoginBindingModel> databindingModelProvider;

   public DriverLoginActivityMembersInjector(Provider<DriverLoginContract> viewModelProvider, Provider<DriverLoginBindingModel> databindingModelProvider) {
      this.viewModelProvider = viewModelProvider;
      this.databindingModelProvider = databindingModelProvider;
   }

   @Override
   public void injectMembers(DriverLoginActivity instance) {
      injectViewModel(instance, this.viewModelProvider.get());
      injectDatabindingModel(instance, this.databindingModelProvider.get());
   }

   public static void injectDatabindingModel(DriverLoginActivity instance, DriverLoginBindingModel databindingModel) {
      instance.databindingModel = databindingModel;
   }

   public static void injectViewModel(DriverLoginActivity instance, DriverLoginContract viewModel) {
      instance.viewModel = viewModel;
   }
}
