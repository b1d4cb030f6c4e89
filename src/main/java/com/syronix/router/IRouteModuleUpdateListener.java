/*
 * Callback that receives an updated RouteModel together with a list of removed Record entries.
 */
package com.syronix.router;

import java.util.List;

interface IRouteModuleUpdateListener {
    void update(RouteModel module, List<Record> removedRecords);
}
