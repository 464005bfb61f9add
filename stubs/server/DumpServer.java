/*
 * Stand-in for the open-app notice and crash-report servers, which can't be had: config.xml points
 * the app at 127.0.0.1:7070. Start: java stubs/server/DumpServer.java [port] [folder]
 * Each notice's query is appended to <folder>/notices.log. Each dump upload's header (path, tag,
 * project, version, channel, serial, dump name) is appended to <folder>/dumps.log and its dump
 * stored as <folder>/<dump name>.dmp, unzipped where the version is above 1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.zip.GZIPInputStream;

public class DumpServer
{
    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7070;
        Path folder = Files.createDirectories(Paths.get(args.length > 1 ? args[1] : "server-data"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/catrack/cat", exchange -> {
            append(folder.resolve("notices.log"), exchange.getRequestURI().getRawQuery());
            answer(exchange);
        });
        server.createContext("/BreakpadServer/", exchange -> {
            DataInputStream in = new DataInputStream(exchange.getRequestBody());
            byte[] tag = new byte[9];
            in.readFully(tag);
            String header = exchange.getRequestURI().getPath() + " " + new String(tag, StandardCharsets.US_ASCII);
            for (int i = 0; i < 4; i++)
            {
                header += " " + in.readUTF();
            }
            String name = in.readUTF();
            byte[] dump = new byte[in.readInt()];
            in.readFully(dump);
            if (Integer.parseInt(new String(tag, 7, 2, StandardCharsets.US_ASCII)) > 1)
            {
                dump = new GZIPInputStream(new ByteArrayInputStream(dump)).readAllBytes();
            }
            Files.write(folder.resolve(name + ".dmp"), dump);
            append(folder.resolve("dumps.log"), header + " " + name);
            answer(exchange);
        });
        server.start();
        System.out.println("DumpServer on 127.0.0.1:" + port + ", storing in " + folder.toAbsolutePath());
    }

    private static void append(Path log, String line) throws IOException
    {
        Files.write(log, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println(line);
    }

    private static void answer(HttpExchange exchange) throws IOException
    {
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
