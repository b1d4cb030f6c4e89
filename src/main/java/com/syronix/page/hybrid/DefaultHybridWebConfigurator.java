/*
 * Binds the generic web configurator to the default parameter model.
 */
package com.syronix.page.hybrid;

import com.syronix.page.model.DefaultHybridParamsInfo;

public class DefaultHybridWebConfigurator extends HybridWebConfigurator<DefaultHybridParamsInfo> {

}
