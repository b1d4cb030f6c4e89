package com.syronix.appfactory.common.startup;

import com.syronix.appfactory.common.dns.DnsProbe;

/**
 * The start's network probe: DnsProbe's lookups, run by startProbe().
 */
public class StartupProbe extends DnsProbe {
}
