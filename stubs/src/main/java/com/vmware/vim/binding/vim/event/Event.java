// Stand-in for the VC server binding's Event.
package com.vmware.vim.binding.vim.event;

/**
 * Only its simple name is read, as the type name of VC server events.
 */
public class Event {
}
