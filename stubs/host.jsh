// Starts the host stand-in with the plug-in (settings: stubs/host.properties) and leaves you at the
// prompt with it as `host`. README.md shows how to issue a query.
import host.*;
import com.vmware.vise.data.*;
import com.vmware.vise.data.query.*;
import com.vmware.vise.data.query.util.*;
var host = Host.start("stubs/host.properties");
System.out.println("The host is up with the plug-in as `host`; the orchestrator stand-in listens on port "
      + host.getVcoServer().getPort() + ".");
