// Stand-in for the Bukkit API (not served by any registry): the plug-ins by name, and the
// listeners' @EventHandler methods, called for the event class they take.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Null when no plug-in of that name is loaded. */
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public List<Plugin> getPlugins() {
		return new ArrayList<Plugin>(plugins.values());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) handlers.add(new Object[] { listener, m });
		}
	}

	public void unregisterEvents(Listener listener) {
		handlers.removeIf(h -> h[0] == listener);
	}

	/**
	 * Calls the handlers in the order they were registered; one that throws is reported and the
	 * others still run. Handlers registered or unregistered meanwhile count from the next event.
	 */
	public <T extends Event> T callEvent(T event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method m = (Method) handler[1];
			if (m.getParameterTypes()[0] != event.getClass()) continue;
			try {
				m.invoke(handler[0], event);
			} catch (InvocationTargetException e) {
				server.error("Could not pass event " + event.getClass().getSimpleName(), e.getCause());
			} catch (IllegalAccessException e) {
				server.error("Could not pass event " + event.getClass().getSimpleName(), e);
			}
		}
		return event;
	}
}
