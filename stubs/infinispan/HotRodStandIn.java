// Stand-in for an Infinispan server, for local runs and tests only: one embedded cache manager behind a Hot Rod
// endpoint, from the served infinispan-server-hotrod and infinispan-remote-query-server libraries, without auth.
// It takes the client's schemas (___protobuf_metadata), creates caches from the client's XML, and serves
// put/get and queries; caches, file stores and indexes persist in its data folder across restarts.
// Settings: HOTROD_HOST (127.0.0.1), HOTROD_PORT (11222), HOTROD_DATA (data folder, ./hotrod-data).
// Build: mvn -B -f stubs/infinispan/pom.xml package   Run: java -jar stubs/infinispan/target/hotrod-stand-in.jar
package stubs.infinispan;

import java.nio.file.Path;

import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.configuration.internal.PrivateGlobalConfigurationBuilder;
import org.infinispan.globalstate.ConfigurationStorage;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.core.admin.embeddedserver.EmbeddedServerAdminOperationHandler;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;

public class HotRodStandIn {

    public static void main(String[] args) {
        String host = System.getenv().getOrDefault("HOTROD_HOST", "127.0.0.1");
        int port = Integer.parseInt(System.getenv().getOrDefault("HOTROD_PORT", "11222"));
        Path data = Path.of(System.getenv().getOrDefault("HOTROD_DATA", "hotrod-data")).toAbsolutePath();

        GlobalConfigurationBuilder global = new GlobalConfigurationBuilder().nonClusteredDefault();
        // caches created by clients are kept, with their file stores and indexes, under the data folder
        global.globalState().enable().persistentLocation(data.toString())
                .configurationStorage(ConfigurationStorage.OVERLAY);
        // server mode: entries stay in the clients' protobuf form, no client classes needed here
        global.addModule(PrivateGlobalConfigurationBuilder.class).serverMode(true);
        DefaultCacheManager cacheManager = new DefaultCacheManager(global.build());

        HotRodServer server = new HotRodServer();
        server.start(new HotRodServerConfigurationBuilder().host(host).port(port)
                .adminOperationsHandler(new EmbeddedServerAdminOperationHandler()).build(), cacheManager);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            cacheManager.stop();
        }));
        System.out.println("Hot Rod stand-in listening on " + host + ":" + port + ", data in " + data);
    }
}
