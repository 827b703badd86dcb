/*
 * Wraps a CodecOptions dictionary and exposes its items list, its sub-dictionary and its entry.
 * The public constructor creates a fresh dictionary tagged with the dictionary type and a document
 * reference. The package constructor wraps an existing dictionary and keeps the resolver that
 * sub-dictionaries are built with. Two wrappers are equal only when they share the very same
 * dictionary object.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfDictionaryWrapper implements DictionaryHolder
{
    private final CodecOptions dictionary;
    /**
     * Null when built through the public constructor. It is passed unchanged to any SubDictionary
     * created here.
     */
    private ObjectResolver resolver;
    private SubDictionary subDictionaryCache;

    public PdfDictionaryWrapper(final DocumentNode documentRef)
    {
        dictionary = new CodecOptions();
        dictionary.setItem(PatternRef.TYPE, PatternRef.DICTIONARY_TYPE);
        dictionary.setItemObject(PatternRef.DOCUMENT, documentRef);
    }

    public List getItems() throws IOException
    {
        final ArrayBackedList items;
        // The cast throws ClassCastException if the ITEMS value is not a PooledTextProvider.
        final PooledTextProvider itemsAttr = (PooledTextProvider) dictionary.getItem(PatternRef.ITEMS);
        if (itemsAttr == null)
        {
            // When no items array exists, an empty one is stored in the dictionary first. The
            // returned list is then paired with an array that really belongs to the dictionary.
            final PooledTextProvider array = new PooledTextProvider();
            dictionary.setItem(PatternRef.ITEMS, array);
            items = new ArrayBackedList(new ArrayList<>(), array);
        }
        else
        {
            final List list = new ArrayList<>();
            for (int i = 0; i < itemsAttr.size(); i++)
            {
                final BaseStream rawEntry = itemsAttr.getObject(i);
                // Null raw entries are skipped, so the converted list can be shorter than the
                // stored array.
                if (rawEntry != null)
                {
                    list.add(EntryConverter.convert(rawEntry));
                }
            }
            items = new ArrayBackedList(list, itemsAttr);
        }
        return items;
    }

    @Override
    public CodecOptions getDictionary()
    {
        return dictionary;
    }

    public SubDictionary getSubDictionary()
    {
        // Only a found sub-dictionary is cached. When the key is absent, every call repeats the
        // lookup and returns null.
        if (subDictionaryCache == null)
        {
            final CodecOptions nd = (CodecOptions) DictionaryLookup.resolve(dictionary, PatternRef.SUB_DICTIONARY);
            if (nd != null)
            {
                subDictionaryCache = new SubDictionary(nd, resolver);
            }
        }
        return subDictionaryCache;
    }

    public boolean hasItems()
    {
        final BaseStream array = dictionary.getItem(PatternRef.ITEMS);
        // Any other value type, or no value at all, counts as having no items.
        if (array instanceof CountedObject)
        {
            return ((CountedObject) array).size() > 0;
        }
        else if (array instanceof PooledTextProvider)
        {
            return ((PooledTextProvider) array).size() > 0;
        }
        return false;
    }

    public void setEntry(final DictionaryEntry entry)
    {
        dictionary.setItemObject(PatternRef.ENTRY, entry);
    }

    @Override
    public boolean equals(final Object other)
    {
        // Uses identity, not content: wrappers around two equal-looking but separate dictionaries
        // are not equal.
        return other instanceof PdfDictionaryWrapper && ((PdfDictionaryWrapper) other).getDictionary() == this.getDictionary();
    }

    public void setSubDictionary(final SubDictionary subdict)
    {
        // The cache and the dictionary entry are updated together. Passing null clears both.
        subDictionaryCache = subdict;
        if (subdict != null)
        {
            dictionary.setItemObject(PatternRef.SUB_DICTIONARY, subdict);
        }
        else
        {
            dictionary.removeItem(PatternRef.SUB_DICTIONARY);
        }
    }

    @Override
    public int hashCode()
    {
        return dictionary.hashCode();
    }

    PdfDictionaryWrapper(final CodecOptions dict, final ObjectResolver resolver)
    {
        dictionary = dict;
        this.resolver = resolver;
    }
}
