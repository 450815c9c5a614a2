/*
 * Shows exhibitors as rows with company name, address and a favourite icon, and lets the list be
 * narrowed by a text query. The Filter from getFilter builds its result in performFiltering, which
 * Android runs off the main thread. It then hands the result to publishResults, which swaps
 * listaExpositores for the result list. getCount, getItem and getView all read listaExpositores,
 * so the displayed rows follow the last published filter. The first filtering pass copies the
 * then-current list into listaFiltrada, and every later pass searches that copy.
 */
package congreso.wdreams.com.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Expositor;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class ExpositoresAdaptador extends ArrayAdapter<Expositor> implements Filterable {

    /**
     * Rows currently shown; each published filter result replaces this list wholesale.
     */
    private List<Expositor> listaExpositores;
    /**
     * Null until the first filtering pass. After that it is a fixed copy of the full list and is
     * the source for every query.
     */
    private List<Expositor> listaFiltrada;
    private Activity context;

    public ExpositoresAdaptador(Context context, List<Expositor> objects) {
        super(context, R.layout.expositores_listitem, objects);
        this.context = (Activity) context;
        this.listaExpositores = objects;
    }

    /**
     * Overridden so the count follows listaExpositores after filtering rather than the list handed
     * to the superclass.
     */
    @Override
    public int getCount() {
        return this.listaExpositores.size();
    }

    @Override
    public Expositor getItem(int pos) {
        return this.listaExpositores.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            item = inflater.inflate(R.layout.expositores_listitem, null);

            holder = new ViewHolder();
            holder.txtExpositorNombre = (TextView) item.findViewById(R.id.txtExpositorNombre);
            holder.txtExpositorDireccion = (TextView) item.findViewById(R.id.txtExpositorDireccion);
            holder.imgFavoritoExpositor = (ImageView) item.findViewById(R.id.imgFavoritoExpositor);

            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }

        holder.txtExpositorNombre.setText(listaExpositores.get(position).getNombreEmpresa());
        holder.txtExpositorDireccion.setText(listaExpositores.get(position).getDireccionExpositor());

        // A resource id of 0 clears the background, so a recycled row loses the favourite star
        // when this exhibitor is not a favourite.
        if (listaExpositores.get(position).isFavorito())
            holder.imgFavoritoExpositor.setBackgroundResource(R.drawable.favorito_on);
        else
            holder.imgFavoritoExpositor.setBackgroundResource(0);

        return (item);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings( "unchecked" )
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {                       
                listaExpositores = (List<Expositor>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                if (listaFiltrada == null) {
                    synchronized (this) {
                        listaFiltrada = new ArrayList<Expositor>(listaExpositores);
                    }
                }

                // A null or empty query publishes the full copy itself, not a new list.
                if (constraint == null || constraint.length() == 0) {
                    synchronized (this) {
                        results.values = listaFiltrada;
                        results.count = listaFiltrada.size();
                    }
                } else {

                    ArrayList<Expositor> filteredExpositores = new ArrayList<Expositor>();
                    String busqueda = constraint.toString();
                    // An exhibitor matches when Funciones.busca accepts the query against its
                    // company name or, failing that, its address. The else-if keeps an exhibitor
                    // that matches both from being added twice.
                    for (Expositor e : listaFiltrada) {
                        String dataName = e.getNombreEmpresa();
                        String dataCalle = e.getDireccionExpositor();
                        if (Funciones.busca(dataName, busqueda))
                            filteredExpositores.add(e);
                        else if (Funciones.busca(dataCalle, busqueda))
                            filteredExpositores.add(e);
                    }
                    results.count = filteredExpositores.size();
                    results.values = filteredExpositores;
                }
                return results;
            }
        };
    }

    private static class ViewHolder {
        TextView txtExpositorNombre;
        TextView txtExpositorDireccion;
        ImageView imgFavoritoExpositor;
    }

}
