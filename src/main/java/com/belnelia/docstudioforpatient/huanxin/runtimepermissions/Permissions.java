package com.belnelia.docstudioforpatient.huanxin.runtimepermissions;

/**
 * All possible permissions.
 */
enum Permissions {

  /* Permission is granted. */
  GRANTED,

  /* Permission is denied. */
  DENIED,

  /* Permission is NOT FOUND in Manifest.xml. */
  NOT_FOUND
}
