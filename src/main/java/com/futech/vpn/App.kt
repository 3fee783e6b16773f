package com.futech.vpn

import galvinex.com.common.CommonApplication

/**
 * The application named in the manifest; all start-up work is in CommonApplication.
 */
class App : CommonApplication()
